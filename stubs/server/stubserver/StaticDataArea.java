package stubserver;

/**
 * Part of the stand-in backend (see StubServer). The static-data endpoint (AppUrls staticData):
 * GET with the timestamp of the client's last sync, answered with what changed since then (see
 * StaticData.diffSince). No Authorization is sent or needed.
 */
final class StaticDataArea implements Area {

    @Override
    public void register(Routes routes, State state) {
        routes.get("static-content/fetch-all-static-diff-data/", Routes.Auth.NONE, call -> {
            String t = call.query("timestamp");
            long since;
            try {
                since = t == null || t.trim().isEmpty() ? 0 : (long) Double.parseDouble(t.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("timestamp must be a number");
            }
            State s = call.state();
            return Reply.ok(s.staticData.diffSince(since, s.now(), call.origin()));
        });
    }
}
