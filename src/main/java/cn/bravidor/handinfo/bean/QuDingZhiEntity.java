/*
 * Groups four lists of different row types, list1 to list4, in one object with plain getters and
 * setters and no JSON annotations.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class QuDingZhiEntity {

	private List<QuDingZhiMakets.CityPinZhongIDsBean> list1;
	
	private List<Preice2List> list2;
	
	private List<QuDingZhiInfoList> list3;
	
	private List<QuDinZhiMessages> list4;

	public List<QuDingZhiMakets.CityPinZhongIDsBean> getList1() {
		return list1;
	}

	public void setList1(List<QuDingZhiMakets.CityPinZhongIDsBean> list1) {
		this.list1 = list1;
	}

	public List<Preice2List> getList2() {
		return list2;
	}

	public void setList2(List<Preice2List> list2) {
		this.list2 = list2;
	}

	public List<QuDingZhiInfoList> getList3() {
		return list3;
	}

	public void setList3(List<QuDingZhiInfoList> list3) {
		this.list3 = list3;
	}

	public List<QuDinZhiMessages> getList4() {
		return list4;
	}

	public void setList4(List<QuDinZhiMessages> list4) {
		this.list4 = list4;
	}

	/**
	 * Prints each list through List.toString, so elements use their own toString, e.g. a
	 * QuDingZhiInfoList shows PinDao, three spaces, nColumn; a null list prints null.
	 */
	@Override
	public String toString() {
		return "QuDingZhiEntity{" +
				"list1=" + list1 +
				", list2=" + list2 +
				", list3=" + list3 +
				", list4=" + list4 +
				'}';
	}
}
