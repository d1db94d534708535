/*
 * Lets screens and ScreenManager record needed resources into a ResourcesCollector.
 */
package com.zaltatro.engine.engine;

public abstract interface ICollector {

    void markResourcesAsUsed(ResourcesCollector rc);

}
