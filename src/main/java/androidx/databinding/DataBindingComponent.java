package androidx.databinding;

/**
 * The component interface the data binding plugin generates in an app; no binding adapter here
 * needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
