package com.hc.ddmail.model;

/**
 * One activity row of the activity area: its id and the picture shown for it.
 */
public class ActivityPrefecture {
	// 活动id
	private String activityId;
	// 活动图片
	private String activityUrl;

	/**
	 * Both fields stay null until set. Nothing here checks that an id or picture address is
	 * present.
	 */
	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	@Override
	public String toString() {
		return "ActivityPrefecture [activityId=" + activityId + ", activityUrl=" + activityUrl + "]";
	}
}
