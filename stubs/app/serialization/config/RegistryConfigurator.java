// Stand-in for Firebase encoders' Configurator (app.serialization.config.RegistryConfigurator):
// configure registers encoders.
package app.serialization.config;

public interface RegistryConfigurator {
    void configure(SerializerRegistry<?> registry);
}
