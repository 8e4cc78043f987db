// Stand-in for the in-app SDK's message layer model.
package cloud.mindbox.mobile_sdk.inapp.domain.models;

public class Layer {
    public static class WebViewLayer extends Layer {
        public String baseUrl;
        public String contentUrl;
    }
}
