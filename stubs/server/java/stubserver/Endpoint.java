// Stand-in for the app's backend, not the real thing: one handler of the test server.
package stubserver;

/**
 * Handles one request. The return value becomes the envelope's "result": null -> "", a String as is, a
 * Map/List as nested JSON, a {@link Reply} adds extra top-level keys. Throwing {@link ApiError} answers
 * isError=true. Routes outside /v150/ get no envelope (String/Map/List as JSON text, byte[] as bytes).
 */
public interface Endpoint {
    Object handle(Call c) throws ApiError;
}
