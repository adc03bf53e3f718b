/* Stand-in for the backend's endpoints for notices and updates. */
package backendstub;

final class NoticeRoutes {

    static void register(final BackendServer server) {
    }
}
