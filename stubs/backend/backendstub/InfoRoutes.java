/* Stand-in for the backend's endpoints for offers, site visits, awards, news, about us, contact us and the information pages. */
package backendstub;

final class InfoRoutes {

    static void register(final BackendServer server) {
    }
}
