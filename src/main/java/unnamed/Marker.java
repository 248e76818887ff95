/*
 * Empty interface that only adds Kotlin's KMappedMarker to its implementers.
 */
package unnamed;

public interface Marker extends kotlin.jvm.internal.markers.KMappedMarker {}
