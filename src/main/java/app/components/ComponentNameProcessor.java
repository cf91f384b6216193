/*
 * Rebuilds a registrar's component list so that each component with a name gets a new
 * ComponentFactory built from the original component and that name. Its interfaces, dependencies,
 * instantiation, type and published events carry over unchanged.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import componentmodel.Component;
import componentmodel.ComponentProvider;

import componentfactory.ComponentFactory;

public final class ComponentNameProcessor implements ComponentProvider {
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList components = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.name;
            // A component whose name is null is added as it is, so the result keeps the
            // registrar's order and size.
            if (name != null) {
                ComponentFactory componentFactory = new ComponentFactory(1, component, name);
                component = new Component<>(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, componentFactory, component.publishedEvents);
            }
            components.add(component);
        }
        return components;
    }
}
