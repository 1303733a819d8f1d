/*
 * Maps each login kind to a numeric string code and back, and unknown codes give null.
 */
package jp.obralia.pointtown.app.model.login

enum class SocialLogin(val value: Int) {
    GMO(0);

    fun ex(): String{
        return value.toString()
    }

    companion object {
        @JvmStatic
        fun socialLogin(ex: String): SocialLogin? {
            return values().firstOrNull { it.ex() == ex }
        }
    }
}
