package appupdate.messages;

/**
 * Wire message with one error code. The codec writes it under tag -128, and decoding rejects a
 * null code.
 */
public final class ErrorInfo {

	public ErrorInfo() {
	}

	public Long code;
}
