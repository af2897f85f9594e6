package stubserver;

/**
 * Part of the stand-in backend (see StubServer). Thrown by a handler to refuse a request; the
 * dispatcher turns it into its Reply.
 */
public class ApiError extends RuntimeException {
    public final Reply reply;

    /** A refusal in a 200 envelope with status_code 0. */
    public ApiError(String message) {
        this(Reply.fail(message));
    }

    public ApiError(Reply reply) {
        super(reply.envelope.get("status_message").getAsString());
        this.reply = reply;
    }
}
