package app.async;

public interface OnCompleteListener {
    void onComplete(Task task);
}
