/* Stand-in for the backend's endpoints for residents' issues. */
package backendstub;

final class IssueRoutes {

    static void register(final BackendServer server) {
    }
}
