package stubserver;

/**
 * Part of the stand-in backend (see StubServer). One area of the API (sign-in, static data, jobs,
 * portfolio, ...): it registers its handlers by path and may prepare its own state from its section
 * of the seed. Every area is listed once in Areas.ALL.
 */
public interface Area {
    void register(Routes routes, State state);
}
