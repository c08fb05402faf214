// Stand-in for DSBridge-Android's OnReturnValue (not served): receives what a page function returned.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T value);
}
