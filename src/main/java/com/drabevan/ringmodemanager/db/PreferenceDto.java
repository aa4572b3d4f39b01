/*
 * Holds the app settings: the enable flag, the update interval, the low-volume factor, and flags
 * for alarm-volume updates and visual alerts. SettingsFragment reads these through the getters to
 * fill its checkboxes, interval field and slider. The no-argument constructor leaves every boolean
 * false and both ints zero. The full constructor sets all five fields in the order they are
 * declared.
 */
package com.drabevan.ringmodemanager.db;

public class PreferenceDto {

	private boolean enableApp;
	/**
	 * SettingsFragment shows this value as decimal text in the interval field.
	 */
	private int updateInterval;
	/**
	 * SettingsFragment passes this value unchanged as the low-volume SeekBar progress.
	 */
	private int lowVolFactor;
	
	private boolean enableAlarmUpdate;
	private boolean enableAlerts;
	
	public boolean isEnableApp() {
		return enableApp;
	}
	public void setEnableApp(boolean enableApp) {
		this.enableApp = enableApp;
	}
	public int getUpdateInterval() {
		return updateInterval;
	}
	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}
	public int getLowVolFactor() {
		return lowVolFactor;
	}
	public void setLowVolFactor(int lowVolFactor) {
		this.lowVolFactor = lowVolFactor;
	}
	
	public boolean isEnableAlarmUpdate() {
		return enableAlarmUpdate;
	}
	public void setEnableAlarmUpdate(boolean enableAlarmUpdate) {
		this.enableAlarmUpdate = enableAlarmUpdate;
	}
	public boolean isEnableAlerts() {
		return enableAlerts;
	}
	public void setEnableAlerts(boolean enableAlerts) {
		this.enableAlerts = enableAlerts;
	}
	public PreferenceDto(boolean enableApp, int updateInterval, int lowVolFactor, boolean enableAlarmUpdate,
			boolean enableAlerts) {
		super();
		this.enableApp = enableApp;
		this.updateInterval = updateInterval;
		this.lowVolFactor = lowVolFactor;
		this.enableAlarmUpdate = enableAlarmUpdate;
		this.enableAlerts = enableAlerts;
	}
	public PreferenceDto() {
		
	}
	/**
	 * Lists all five fields in declaration order, for example "PreferenceDto [enableApp=true,
	 * updateInterval=15, ...]".
	 */
	@Override
	public String toString() {
		return "PreferenceDto [enableApp=" + enableApp + ", updateInterval="
				+ updateInterval + ", lowVolFactor=" + lowVolFactor
				+ ", enableAlarmUpdate=" + enableAlarmUpdate
				+ ", enableAlerts=" + enableAlerts + "]";
	}
	
}
