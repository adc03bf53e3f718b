/* Stand-in for a Fabric kit (not served by any registry): something Fabric.with can be handed. */
package io.fabric.sdk.android;

public abstract class Kit {
}
