package http;

/**
 * The status code and body text of an answer to an {@link HttpRequest}.
 */
public class HttpResponse {

    private final int code;

    private final Body body;

    HttpResponse(int code, String text) {
        this.code = code;
        this.body = new Body(text);
    }

    //2xx
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Body body() {
        return body;
    }

    public static class Body {

        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
