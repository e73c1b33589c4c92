/*
 * Holds the notification ID shared by the battery monitor procedure and its service.
 */
package apiLevel15;

public class ConstantsLvl15 
{
	public static final int NotiBatteryMonitorId = 1;
}
