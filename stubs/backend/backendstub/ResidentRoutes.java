/* Stand-in for the backend's endpoints for My Home, My Building, My Society: documents, directory, committees. */
package backendstub;

final class ResidentRoutes {

    static void register(final BackendServer server) {
    }
}
