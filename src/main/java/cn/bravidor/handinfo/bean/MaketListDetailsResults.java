/*
 * Wraps one MaketListDetails as a public field of a BaseResults subtype.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

public class MaketListDetailsResults extends BaseResults {

    @SerializedName("")
   public MaketListDetails maketListDetails;
}
