package com.cmcm.cmgame.http;

/**
 * Switch table mapping {@link RequestMethod} ordinals to case numbers.
 */
public final class RequestMethodMap {
    /**
     * Indexed by enum ordinal; unlisted constants stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$cmcm$cmgame$http$RequestMethod = new int[HttpMethod.values().length];

    static {
        // GET maps to case 1 and POST to case 2.
        $SwitchMap$com$cmcm$cmgame$http$RequestMethod[HttpMethod.GET.ordinal()] = 1;
        $SwitchMap$com$cmcm$cmgame$http$RequestMethod[HttpMethod.POST.ordinal()] = 2;
    }
}
