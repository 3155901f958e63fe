/*
 * Callback with separate hooks for the full response model, its payload, and a failure.
 */
package duia.duiaapp.core.net;

public interface ResultCallback<T> {
    void onModel(BaseModel resultModel);
    void onData(T t);
    void onFailure(Throwable t);
}
