package updateclient;

import android.content.Context;

import replies.ListReply;
import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import updates.UpdateManager;

/** State shared by the update channels: the manager, the cached update info, the listener's reply. */
public class UpdateHolder {
    public final UpdateManager manager;
    public AppUpdateInfo appUpdateInfo;
    public ListReply stateReply;

    public UpdateHolder(Context context) {
        this.manager = new UpdateManager(context);
    }
}
