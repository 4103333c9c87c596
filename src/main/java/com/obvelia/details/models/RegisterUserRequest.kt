/*
 * Builds a user-registration body: the constructor fills a nested User with the given uuid and
 * metadata, blank names and a fresh Device, and Gson writes them as user, meta_data, first_name,
 * last_name and device.
 */
package com.obvelia.details.models

import com.google.gson.annotations.SerializedName

class RegisterUserRequest(uuid: String?, metadata: HashMap<String, String>?) {

    @SerializedName("user")
    var user: User = User()

    init {
        user.uuid = uuid
        user.metadata = metadata
        user.firstName = ""
        user.lastName = ""
        user.device = Device()
    }

    inner class User {
        @SerializedName("uuid")
        var uuid : String? = null

        @SerializedName("meta_data")
        var metadata: HashMap<String,String>? = null

        @SerializedName("first_name")
        var firstName: String = ""

        @SerializedName("last_name")
        var lastName: String = ""

        @SerializedName("device")
        var device : Device? = null
    }

    inner class Device {
        /**
         * Each request gets this fixed type, because init always assigns a new Device.
         */
        @SerializedName("type")
        var type: String = "AndroidDevice"
    }
}
