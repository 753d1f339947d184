/*
 * Holds one renovation project's data as string fields that default to empty, plus a list of
 * Purchase items. toString and update flatten chosen fields into pipe-separated strings in a fixed
 * order, so the order of fields in those two methods is the string's format, and changing it
 * shifts every later position. The name fields, the state fields, the end time and the purchase
 * list pass only through their getters and setters.
 */
package two.sy.lovehome.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：创建项目的实体类
 */
public class CreateProject extends BaseEntity implements Serializable{
	/**
	 * An explicit version id stops Java serialization from computing one from the class shape;
	 * changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Empty defaults mean an unset field still gives an empty slot between separators; a setter
	 * given null puts the text null into the pipe strings.
	 */
	private String strCustomerId = ""; //客户Id
	private String strName = "";//装修名称
	private String strRoomTypeId = "";//房间类型 ID
	private String strStandard = "";//装修标准
	private String strProjectType = "";//装修类型
	private String strProjectStyle = "";//装修风格
	/**
	 * In both pipe strings: sixth in update, seventh in toString.
	 */
	private String strCityId = "";
	/**
	 * In both pipe strings: seventh in update, eighth in toString.
	 */
	private String strArea = "";
	private String strProjectbegintime = ""; //  开始时间
    private String strProjectdaysum = "";//  总天数
	private String strBudget = "";// 预算金额
	private String strTotalPrice = "";// 总金额
	private String strRealName = "";// 联系人
	private String strPhone = "";// 联系人电话
	private String strAddress = "";//工地地址
	private String strCorpName = "";//施工单位
	private String strContractBegin = "";//合同开始时间
	private String strContractEnd = "";//合同结束时间
	private String strPurchaseId = ""; //请购计划ID
	private String strDeviceId = ""; //设备ID
	/**
	 * Leads the update string, while toString starts with strCustomerId and leaves id out.
	 */
	private String id = "";
	/**
	 * Appears in neither pipe string.
	 */
	private String customerlogonname = "";
	private String projectid = "";
	/**
	 * These name fields sit beside the id fields above, but none of them appears in either pipe
	 * string.
	 */
	private String roomtypename = "";
	private String standardname = "";
	private String cityname = "";
	private String statename = "";
	private String stateid = "";
	
	/**
	 * Unlike strProjectbegintime, which toString carries, this end time appears in neither pipe
	 * string.
	 */
	private String strProjectendtime = "";
	private String projectstylename = "";
	private String projecttypename = "";
	
	/**
	 * Starts empty, so getList returns null only after setList(null); its items are not written
	 * into either pipe string.
	 */
	private List<Purchase> list = new ArrayList<Purchase>();
	
	@Override
	public String toString() {
		// Joins 20 fields with | and no trailing separator, so an all-default object gives 19
		// pipes and nothing else. Positions are fixed, so a value containing | would shift every
		// later field.
		return strCustomerId+"|"+strName+"|"+strRoomTypeId+"|"+strStandard+"|"+strProjectType+"|"+
				strProjectStyle+"|"+strCityId+"|"+strArea+"|"+strProjectbegintime+"|"+strProjectdaysum+"|"+
				strBudget+"|"+strTotalPrice+"|"+strRealName+"|"+strPhone+"|"+strAddress+"|"+
				strCorpName+"|"+strContractBegin+"|"+strContractEnd+"|"+strPurchaseId+"|"+strDeviceId;
	}
	/**
	 * Joins 16 fields starting with id, each followed by |, the last one included, so an
	 * all-default object gives 16 pipes. It leaves out the customer id, room type id, begin time,
	 * purchase id and device id that toString carries.
	 */
	public String update(){
		return id+"|"+strName+"|"+strStandard+"|"+strProjectType+"|"+strProjectStyle+"|"+strCityId+"|"+strArea
		+"|"+strProjectdaysum+"|"+strBudget+"|"+strTotalPrice + "|"+strRealName+"|"+strPhone+"|"+strAddress
		+"|"+strCorpName+"|"+strContractBegin+"|"+strContractEnd + "|" ;
	}
	public String getProjecttypename() {
		return projecttypename;
	}
	public void setProjecttypename(String projecttypename) {
		this.projecttypename = projecttypename;
	}
	public String getProjectstylename() {
		return projectstylename;
	}
	public void setProjectstylename(String projectstylename) {
		this.projectstylename = projectstylename;
	}
	public String getProjectid() {
		return projectid;
	}
	
	public String getStrProjectendtime() {
		return strProjectendtime;
	}
	public void setStrProjectendtime(String strProjectendtime) {
		this.strProjectendtime = strProjectendtime;
	}
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
	public String getStateid() {
		return stateid;
	}
	public void setStateid(String stateid) {
		this.stateid = stateid;
	}
	public String getRoomtypename() {
		return roomtypename;
	}
	public void setRoomtypename(String roomtypename) {
		this.roomtypename = roomtypename;
	}
	public String getStandardname() {
		return standardname;
	}
	public void setStandardname(String standardname) {
		this.standardname = standardname;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	public List<Purchase> getList() {
		// Returns the live list, so a caller that adds to it changes this object.
		return list;
	}
	public void setList(List<Purchase> list) {
		// Keeps the given list by reference, without copying it.
		this.list = list;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCustomerlogonname() {
		return customerlogonname;
	}
	public void setCustomerlogonname(String customerlogonname) {
		this.customerlogonname = customerlogonname;
	}
	public String getStrCustomerId() {
		return strCustomerId;
	}
	public void setStrCustomerId(String strCustomerId) {
		this.strCustomerId = strCustomerId;
	}
	public String getStrName() {
		return strName;
	}
	public void setStrName(String strName) {
		this.strName = strName;
	}
	public String getStrRoomTypeId() {
		return strRoomTypeId;
	}
	public void setStrRoomTypeId(String strRoomTypeId) {
		this.strRoomTypeId = strRoomTypeId;
	}
	public String getStrStandard() {
		return strStandard;
	}
	public void setStrStandard(String strStandard) {
		this.strStandard = strStandard;
	}
	public String getStrProjectType() {
		return strProjectType;
	}
	public void setStrProjectType(String strProjectType) {
		this.strProjectType = strProjectType;
	}
	public String getStrProjectStyle() {
		return strProjectStyle;
	}
	public void setStrProjectStyle(String strProjectStyle) {
		this.strProjectStyle = strProjectStyle;
	}
	public String getStrCityId() {
		return strCityId;
	}
	public void setStrCityId(String strCityId) {
		this.strCityId = strCityId;
	}
	public String getStrArea() {
		return strArea;
	}
	public void setStrArea(String strArea) {
		this.strArea = strArea;
	}
	public String getStrProjectbegintime() {
		return strProjectbegintime;
	}
	public void setStrProjectbegintime(String strProjectbegintime) {
		this.strProjectbegintime = strProjectbegintime;
	}
	public String getStrProjectdaysum() {
		return strProjectdaysum;
	}
	public void setStrProjectdaysum(String strProjectdaysum) {
		this.strProjectdaysum = strProjectdaysum;
	}
	public String getStrBudget() {
		return strBudget;
	}
	public void setStrBudget(String strBudget) {
		this.strBudget = strBudget;
	}
	public String getStrTotalPrice() {
		return strTotalPrice;
	}
	public void setStrTotalPrice(String strTotalPrice) {
		this.strTotalPrice = strTotalPrice;
	}
	public String getStrRealName() {
		return strRealName;
	}
	public void setStrRealName(String strRealName) {
		this.strRealName = strRealName;
	}
	public String getStrPhone() {
		return strPhone;
	}
	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}
	public String getStrAddress() {
		return strAddress;
	}
	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}
	public String getStrCorpName() {
		return strCorpName;
	}
	public void setStrCorpName(String strCorpName) {
		this.strCorpName = strCorpName;
	}
	public String getStrContractBegin() {
		return strContractBegin;
	}
	public void setStrContractBegin(String strContractBegin) {
		this.strContractBegin = strContractBegin;
	}
	public String getStrContractEnd() {
		return strContractEnd;
	}
	public void setStrContractEnd(String strContractEnd) {
		this.strContractEnd = strContractEnd;
	}
	public String getStrPurchaseId() {
		return strPurchaseId;
	}
	public void setStrPurchaseId(String strPurchaseId) {
		this.strPurchaseId = strPurchaseId;
	}
	public String getStrDeviceId() {
		return strDeviceId;
	}
	public void setStrDeviceId(String strDeviceId) {
		this.strDeviceId = strDeviceId;
	}
	
}
