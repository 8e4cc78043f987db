package push

import android.content.Context
import sdk.PushFacade

/** Records a click on a push (and on its button, when there is one). */
class PushClickTask(val context: Context, val facade: PushFacade, val key: String, val buttonKey: String?) : () -> Unit {
    override fun invoke() {
        facade.clicks.add(key to buttonKey)
    }
}
