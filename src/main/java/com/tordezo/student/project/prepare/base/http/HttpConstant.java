package com.tordezo.student.project.prepare.base.http;

/**
 * Http 请求常量
 */
public interface HttpConstant {

    /***-1233和-1234作为自定义错误码，注意不要用于后端服务端判断****/
    int ERROR_PARSE_JSON_ERROR = -1233;//json解析失败
    int ERROR_NETWORK_DOWN = -1234;//网络异常或者断网

    /**
     * Same value as NOT_LOGIN, so the two cannot both be case labels in one switch.
     */
    int SESSION_OUT_DATE = 401;// 没有登录或Token过期
    int NOT_LOGIN = 401; //未登录
    int REQUEST_METHOD_ERROR = 405;  //请求方式错误
    int ERROR_GET_ACOIN_NO_CHANCE = 412;//已经领完今天的Acoin
    int ERROR_GET_ACOIN_FAILED = 410;//Acoin赠送超限额或者没有可领取的Acoin了
    /**
     * Shares 404 with MIGRATE_TO_MAIN_PLATFORM_TOOL_SUCCESS_NO_DATA, so the same switch
     * restriction applies.
     */
    int ERROR_ACOIN_END = 404;//如果acoin已经失败过期 则会出现error error：acoin has end
    int ERROR_TOKEN_EXPIRED = 101;//token 过期


    int PREPARE_SUCCESS = 0;// prepare 请求成功状态码
    int PREPARE_SUCCESS_NODATA = 1;//prepare请求成功，没有数据


    int TOOL_SUCCESS = 100;// 操作成功 ，迁移计算结果成功
    int TOOL_SUCCESS_NODATA = 99;//迁移成功,没有数据
    int TOOL_V1_SUCCESS = 0;//迁移成功
    int TOOL_V1_SUCCESS_NODATA = 1;//迁移成功,没有数据

    int MIGRATE_TO_MAIN_PLATFORM_TOOL_SUCCESS = 200;//搬到主平台请求成功
    int MIGRATE_TO_MAIN_PLATFORM_TOOL_SUCCESS_NO_DATA = 404;//搬到主平台请求成功，但是没有数据
}
