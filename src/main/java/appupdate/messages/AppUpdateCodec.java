package appupdate.messages;

import channel.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Channel codec for the three update messages. Each is written as a one-byte tag followed by its
 * fields as a list, and any other type goes to the base codec.
 */
public final class AppUpdateCodec extends StandardMessageCodec {

	public static final AppUpdateCodec INSTANCE;

	static {
		INSTANCE = new AppUpdateCodec();
	}

	@Override
	public final Object readValueOfType(byte type, ByteBuffer buffer) {
		// Scratch holders for decoded numbers. Only one case runs per call, and each case sets a
		// holder before reading it.
		Long taskIdResult = null;
		Long taskIdResult2 = null;
		Long taskIdResult3 = null;
		Long taskIdResult4 = null;
		Long taskIdResult5 = null;
		Long taskIdResult6 = null;

		switch(type) {
		case -128: {
			ArrayList<?> fields = (ArrayList)this.readValue(buffer);
			ErrorInfo errorInfo = new ErrorInfo();
			Object codeValue = fields.get(0);
			if(codeValue != null) {
				// A number may arrive as Integer or Long. An Integer is widened, so 7 becomes 7L,
				// and any other type throws ClassCastException.
				if(codeValue instanceof Integer) {
					taskIdResult5 = Long.valueOf(((long)(((Integer)codeValue).intValue())));
				}
				else {
					taskIdResult5 = (Long)codeValue;
				}
			}

			// A null is rejected rather than stored, so a decoded ErrorInfo never carries a null
			// code.
			if(taskIdResult5 == null) {
				throw new IllegalStateException("Nonnull field \"code\" is null.");
			}

			errorInfo.code = taskIdResult5;
			return errorInfo;
		}
		case -127: {
			ArrayList<?> fields = (ArrayList)this.readValue(buffer);
			InstallState installState = new InstallState();
			// Indices 0 to 4 follow the InstallState write order. A shorter list makes get throw
			// IndexOutOfBoundsException.
			Object bytesDownloadedValue = fields.get(0);
			if(bytesDownloadedValue == null) {
				taskIdResult6 = null;
			}
			else if(bytesDownloadedValue instanceof Integer) {
				taskIdResult6 = Long.valueOf(((long)(((Integer)bytesDownloadedValue).intValue())));
			}
			else {
				taskIdResult6 = (Long)bytesDownloadedValue;
			}

			if(taskIdResult6 == null) {
				throw new IllegalStateException("Nonnull field \"bytesDownloaded\" is null.");
			}

			installState.bytesDownloaded = taskIdResult6;
			Object installErrorCodeValue = fields.get(1);
			if(installErrorCodeValue == null) {
				taskIdResult2 = null;
			}
			else if(installErrorCodeValue instanceof Integer) {
				taskIdResult2 = Long.valueOf(((long)(((Integer)installErrorCodeValue).intValue())));
			}
			else {
				taskIdResult2 = (Long)installErrorCodeValue;
			}

			if(taskIdResult2 == null) {
				throw new IllegalStateException("Nonnull field \"installErrorCode\" is null.");
			}

			installState.installErrorCode = taskIdResult2;
			Object installStatusValue = fields.get(2);
			if(installStatusValue == null) {
				taskIdResult3 = null;
			}
			else if(installStatusValue instanceof Integer) {
				taskIdResult3 = Long.valueOf(((long)(((Integer)installStatusValue).intValue())));
			}
			else {
				taskIdResult3 = (Long)installStatusValue;
			}

			if(taskIdResult3 == null) {
				throw new IllegalStateException("Nonnull field \"installStatus\" is null.");
			}

			installState.installStatus = taskIdResult3;
			// A value that is not a String throws ClassCastException before the null check runs.
			String packageName = (String)fields.get(3);
			if(packageName == null) {
				throw new IllegalStateException("Nonnull field \"packageName\" is null.");
			}

			installState.packageName = packageName;
			Object totalBytesValue = fields.get(4);
			if(totalBytesValue != null) {
				if(totalBytesValue instanceof Integer) {
					taskIdResult4 = Long.valueOf(((long)(((Integer)totalBytesValue).intValue())));
				}
				else {
					taskIdResult4 = (Long)totalBytesValue;
				}

			}
			else {
				taskIdResult4 = null;
			}

			if(taskIdResult4 == null) {
				throw new IllegalStateException("Nonnull field \"totalBytesToDownload\" is null.");
			}

			installState.totalBytesToDownload = taskIdResult4;
			return installState;
		}
		case -126: {
			ArrayList<?> fields = (ArrayList)this.readValue(buffer);
			AvailableUpdate availableUpdate = new AvailableUpdate();
			// Indices 0 to 3 follow the AvailableUpdate write order.
			Object versionCodeValue = fields.get(0);
			if(versionCodeValue == null) {
				taskIdResult = null;
			}
			else if(versionCodeValue instanceof Integer) {
				taskIdResult = Long.valueOf(((long)(((Integer)versionCodeValue).intValue())));
			}
			else {
				taskIdResult = (Long)versionCodeValue;
			}

			if(taskIdResult == null) {
				throw new IllegalStateException("Nonnull field \"availableVersionCode\" is null.");
			}

			availableUpdate.availableVersionCode = taskIdResult;
			Object installStatusValue = fields.get(1);
			if(installStatusValue == null) {
				taskIdResult2 = null;
			}
			else if(installStatusValue instanceof Integer) {
				taskIdResult2 = Long.valueOf(((long)(((Integer)installStatusValue).intValue())));
			}
			else {
				taskIdResult2 = (Long)installStatusValue;
			}

			if(taskIdResult2 == null) {
				throw new IllegalStateException("Nonnull field \"installStatus\" is null.");
			}

			availableUpdate.installStatus = taskIdResult2;
			String packageName = (String)fields.get(2);
			if(packageName == null) {
				throw new IllegalStateException("Nonnull field \"packageName\" is null.");
			}

			availableUpdate.packageName = packageName;
			Object updateAvailabilityValue = fields.get(3);
			if(updateAvailabilityValue != null) {
				if(updateAvailabilityValue instanceof Integer) {
					taskIdResult3 = Long.valueOf(((long)(((Integer)updateAvailabilityValue).intValue())));
				}
				else {
					taskIdResult3 = (Long)updateAvailabilityValue;
				}

			}
			else {
				taskIdResult3 = null;
			}

			if(taskIdResult3 == null) {
				throw new IllegalStateException("Nonnull field \"updateAvailability\" is null.");
			}

			availableUpdate.updateAvailability = taskIdResult3;

			return availableUpdate;
		}
		default:
			// Tags other than -128, -127 and -126 are read by the base codec.
			return super.readValueOfType(type, buffer);
		}
	}

	@Override
	public final void writeValue(ByteArrayOutputStream stream, Object value) {
		Object fields;
		if(value instanceof ErrorInfo) {
			// write keeps only the low 8 bits, so -128 goes out as byte 0x80 and reads back as
			// type -128.
			stream.write(-128);
			ErrorInfo errorInfo = (ErrorInfo)value;

			ArrayList<Object> errorCode = new ArrayList<>(1);
			errorCode.add(errorInfo.code);

			fields = errorCode;
		}
		else if(value instanceof InstallState) {
			stream.write(-127);
			InstallState installState = (InstallState)value;

			ArrayList<Object> installStateFields = new ArrayList<>(5);
			installStateFields.add(installState.bytesDownloaded);
			installStateFields.add(installState.installErrorCode);
			installStateFields.add(installState.installStatus);
			installStateFields.add(installState.packageName);
			installStateFields.add(installState.totalBytesToDownload);

			fields = installStateFields;
		}
		else if(value instanceof AvailableUpdate) {
			stream.write(-126);
			AvailableUpdate availableUpdate = (AvailableUpdate)value;

			ArrayList<Object> availableUpdateFields = new ArrayList<>(4);
			availableUpdateFields.add(availableUpdate.availableVersionCode);
			availableUpdateFields.add(availableUpdate.installStatus);
			availableUpdateFields.add(availableUpdate.packageName);
			availableUpdateFields.add(availableUpdate.updateAvailability);

			fields = availableUpdateFields;
		}
		else {
			super.writeValue(stream, value);
			return;
		}

		this.writeValue(stream, fields);
	}
}
