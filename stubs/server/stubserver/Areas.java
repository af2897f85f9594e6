package stubserver;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in backend (see StubServer). The one list of API areas. An area adds its
 * endpoints in its own class (implements Area) and is listed here.
 */
public final class Areas {
    private Areas() {
    }

    public static List<Area> all() {
        return Arrays.<Area>asList(
                new SessionArea(),
                new JobsArea(),
                new DashboardArea(),
                new PortfolioArea(),
                new ConverseArea(),
                new AssessmentArea(),
                new OneWayArea(),
                new StaticDataArea()
        );
    }
}
