/*
 * Holds score and treasure as strings with no defaults, so each is null until its setter runs.
 */
package two.sy.lovehome.entity;

public class SubmitAnswer extends BaseEntity {

	private String score;
	private String treasure;
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTreasure() {
		return treasure;
	}
	public void setTreasure(String treasure) {
		this.treasure = treasure;
	}
	
}
