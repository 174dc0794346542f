/*
 * A type head that is also a capture marker and exposes the type argument projection it holds.
 */
package captured;

import app.types.TypeArgument;
import app.types.TypeHead;

import markers.CaptureMarker;

public interface ProjectionOwner extends TypeHead, CaptureMarker {
    TypeArgument getProjection();
}
