/* Stand-in for the backend's endpoints for the dashboard, the drawer and notifications. */
package backendstub;

final class DashboardRoutes {

    static void register(final BackendServer server) {
    }
}
