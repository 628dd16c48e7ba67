/*
 * Holds the configured module list and which module is current. The current module is a plain
 * field, and setting it notifies no one.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.List;

/**
 * The modules from config.json and the one that is shown. The first module is shown at start.
 */
public final class ModuleManager {
    public final List<Module> modules;
    private Module currentModule;

    ModuleManager(List<Module> modules) {
        this.modules = modules;
        // An empty module list throws here, so the config must name at least one module.
        this.currentModule = modules.get(0);
    }

    public Module getCurrentModule() {
        return currentModule;
    }

    public void setCurrentModule(Module module) {
        this.currentModule = module;
    }
}
