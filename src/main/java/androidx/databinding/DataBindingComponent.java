package androidx.databinding;

/**
 * The component the data-binding compiler generates to hand instance binding adapters to the
 * bindings. This app's bindings use only static adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
