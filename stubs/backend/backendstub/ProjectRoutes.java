/* Stand-in for the backend's endpoints for projects, search, favourites and the project-detail tabs. */
package backendstub;

final class ProjectRoutes {

    static void register(final BackendServer server) {
    }
}
