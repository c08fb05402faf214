/* Stand-in for the androidx.databinding runtime (not served by any registry): the binding component type. */
package androidx.databinding;

public interface DataBindingComponent {
}
