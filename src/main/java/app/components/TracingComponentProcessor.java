/*
 * Wraps each named component's factory so that building its instance runs inside a trace section
 * tagged with the component's name. processRegistrar copies the registrar's components into a new
 * list in the same order. Only components with a non-null name get a new factory; the rest pass
 * through unchanged. createTraced pushes the tag, runs the original factory and pops in finally,
 * so each push is matched even when the factory throws.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentRegistrarProcessor {
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> processedComponents = new ArrayList<>();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String traceTag = component.getName();
            if (traceTag != null) {
                // Raw type so the traced factory may return the component's own instance type.
                Component finalComponent = component;
                // The lambda captures the original component, so the wrapper calls the unwrapped
                // factory and cannot recurse into itself.
                component = finalComponent.withFactory(context -> createTraced(traceTag, finalComponent, context));
            }
            processedComponents.add(component);
        }
        return processedComponents;
    }

    private static Object createTraced(
            String traceTag,
            Component<?> component,
            ComponentContainer componentContainer) {
        try {
            FirebaseTrace.pushTrace(traceTag);
            return component.getFactory().create(componentContainer);
        } finally {
            FirebaseTrace.popTrace();
        }
    }
}
