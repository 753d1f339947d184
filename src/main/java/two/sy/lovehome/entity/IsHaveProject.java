/*
 * Carries isHaveProc and procID as plain strings; neither has a default, so both read as null
 * until their setters run.
 */
package two.sy.lovehome.entity;

/**
* 功能：接口信息是否含有项目ID的 实体类
*/
public class IsHaveProject extends BaseEntity {
	
	private String isHaveProc ;
	private String procID ;
	
	public String getIsHaveProc() {
		return isHaveProc;
	}
	public void setIsHaveProc(String isHaveProc) {
		this.isHaveProc = isHaveProc;
	}
	public String getProcID() {
		return procID;
	}
	public void setProcID(String procID) {
		this.procID = procID;
	}
	
	
}
