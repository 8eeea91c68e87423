package com.pelsania.sharewifi.api;

import i.q.b_2;
import i.q.d_2;
import i.q.l;
import retrofit2.Call;

/**
 * Both arguments go under the keys "UserID" and "Guid", whose case differs from the Java names.
 */
public interface InsertUserIdService {
    @d_2
    @l("rest/InsertUserID")
    Call<Object> insertUserId(
                              @b_2("UserID") String userid,
                              @b_2("Guid") String guid);
}
