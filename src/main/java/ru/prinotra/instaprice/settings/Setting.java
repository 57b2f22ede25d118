/*
 * One settings row: its id, name and value, all publicly mutable.
 */
package ru.prinotra.instaprice.settings;

public final class Setting {
	public int settingId;
	public String settingName;
	public String settingValue;
}
