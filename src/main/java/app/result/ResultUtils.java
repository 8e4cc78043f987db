package app.result;

/** A settled result: the value, or an ExceptionMapper.Failure. */
public class ResultUtils {
    public final Object value;

    public ResultUtils(Object value) {
        this.value = value;
    }
}
