package appupdate.messages;

/**
 * Codec tag -127. Its fields travel as a list in this declaration order, and decoding rejects a
 * null in any of them.
 */
public final class InstallState {

	public InstallState() {
	}

	public Long bytesDownloaded;
	public Long installErrorCode;
	public Long installStatus;
	public String packageName;
	public Long totalBytesToDownload;
}
