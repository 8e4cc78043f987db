// Stand-in for the in-app SDK's background layer DTOs: the image layer's click actions.
package cloud.mindbox.mobile_sdk.inapp.data.dto

class BackgroundDto {
    class LayerDto {
        class ImageLayerDto {
            sealed class ActionDto {
                data class RedirectUrlActionDto(val value: String?, val intentPayload: String?) : ActionDto()
                data class PushPermissionActionDto(val intentPayload: String?) : ActionDto()
            }
        }
    }
}
