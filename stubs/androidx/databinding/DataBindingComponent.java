// Stand-in for the data binding library's DataBindingComponent (the app defines no binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
