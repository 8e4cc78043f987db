// Stand-in for the in-app SDK's error: a status code and its JSON form.
package cloud.mindbox.mobile_sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class MindboxError {
    public final Integer statusCode;
    public final String message;

    public MindboxError(Integer statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String toJson() {
        try {
            return new JSONObject().put("statusCode", statusCode).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
