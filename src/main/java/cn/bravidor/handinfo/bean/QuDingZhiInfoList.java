/*
 * One pair of strings, PinDao and nColumn; toString prints them separated by three spaces, e.g. A
 * 5.
 */
package cn.bravidor.handinfo.bean;

public class QuDingZhiInfoList {

	private String PinDao;
	
	private String nColumn;

	public String getPinDao() {
		return PinDao;
	}

	public void setPinDao(String pinDao) {
		PinDao = pinDao;
	}

	public String getNColumn() {
		return nColumn;
	}

	public void setNColumn(String nColumn) {
		this.nColumn = nColumn;
	}

	@Override
	public String toString() {
		return PinDao+"   "+nColumn;
	}

}
