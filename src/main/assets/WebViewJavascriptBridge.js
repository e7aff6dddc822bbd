// Page side of the app's script bridge (see cn.calsaza.uiplatform.webview.BridgeWebView).
// The page calls WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own
// handlers with registerHandler(name, handler). Calls queue up; loading yy://__QUEUE_MESSAGE__/
// tells the app to fetch them, and _fetchQueue hands them over as yy://return/_fetchQueue/<json>.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function registerHandler(name, handler) {
        handlers[name] = handler;
    }

    function callHandler(name, data, callback) {
        send({handlerName: name, data: data}, callback);
    }

    function _fetchQueue() {
        var json = JSON.stringify(sendQueue);
        sendQueue = [];
        frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
    }

    function _handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var answer = null;
        if (message.callbackId) {
            var callbackId = message.callbackId;
            answer = function (responseData) {
                send({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, answer);
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
