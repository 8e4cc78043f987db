package appupdate.messages;

/**
 * Codec tag -126. Its list order is availableVersionCode, installStatus, packageName,
 * updateAvailability, and none may be null.
 */
public final class AvailableUpdate {

	public AvailableUpdate() {
	}

	public Long availableVersionCode;
	public Long installStatus;
	public String packageName;
	public Long updateAvailability;
}
