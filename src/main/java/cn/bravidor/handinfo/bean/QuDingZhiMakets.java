/*
 * Holds the CityPinZhongIDs list of city, variety and channel rows, each a static nested
 * CityPinZhongIDsBean of five strings. QuDingZhiHomePage and QuDingZhiEntity reuse that bean type,
 * so a change to it affects all three.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class QuDingZhiMakets {

	private List<CityPinZhongIDsBean> CityPinZhongIDs;//城市、品种、频道 的列表

	public List<CityPinZhongIDsBean> getCityPinZhongIDs() {
		return CityPinZhongIDs;
	}

	public void setCityPinZhongIDs(List<CityPinZhongIDsBean> CityPinZhongIDs) {
		this.CityPinZhongIDs = CityPinZhongIDs;
	}

	/**
	 * Static nested, so instances need no enclosing QuDingZhiMakets; all five fields are strings,
	 * isImport included.
	 */
	public static class CityPinZhongIDsBean {

		//  品种所在城市
		private String CityName;
		//品种ID
		private String PinZhongID;
		//品种名称
		private String PinZhongName;
		//频道ID
		private String ChannelId;
		//是否进口
		private String isImport;

		//是否进口
		public String getIsImport() {
			return isImport;
		}
		//是否进口
		public void setIsImport(String isImport) {
			this.isImport = isImport;
		}

		/**
		 * @return 品种所在城市
		 */
		public String getCityName() {
			return CityName;
		}

		/**品种所在城市
		 * @param CityName
		 */
		public void setCityName(String CityName) {
			this.CityName = CityName;
		}

		/**
		 * @return 品种ID
		 */
		public String getPinZhongID() {
			return PinZhongID;
		}

		/** 品种ID
		 * @param PinZhongID
		 */
		public void setPinZhongID(String PinZhongID) {
			this.PinZhongID = PinZhongID;
		}

		/**
		 * @return 品种名称
		 */
		public String getPinZhongName() {
			return PinZhongName;
		}

		/** 品种名称
		 * @param PinZhongName
		 */
		public void setPinZhongName(String PinZhongName) {
			this.PinZhongName = PinZhongName;
		}

		/**
		 * @return 频道ID
		 */
		public String getChannelId() {
			return ChannelId;
		}

		/**频道ID
		 * @param ChannelId
		 */
		public void setChannelId(String ChannelId) {
			this.ChannelId = ChannelId;
		}

		/**
		 * Joins CityName, PinZhongID, PinZhongName and ChannelId with single spaces; isImport is
		 * not printed.
		 */
		@Override
		public String toString() {
			return CityName + " " +PinZhongID + " " + PinZhongName + " " + ChannelId;
		}
	}
}
