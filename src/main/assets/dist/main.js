// Talks to the app through its bridge (WebViewJavascriptBridge): asks for the lesson, follows the
// class messages, plays audio and reports the page's animation events.
var lesson = null;
function show(n) {
  var p = lesson && lesson.pages[n - 1];
  document.getElementById('page').textContent = p ? p.text : '';
}
function start(bridge) {
  bridge.callHandler('getLessonConfig', null, function (data) {
    var config = typeof data === 'string' ? JSON.parse(data) : data;
    lesson = config.lesson || config;
    document.getElementById('title').textContent = lesson.title;
    show(1);
  });
  bridge.registerHandler('receiveClassMessage', function (data, respond) {
    var m = typeof data === 'string' ? JSON.parse(data) : data;
    if (m.type === 301) { show(m.data.toPage); }
    var li = document.createElement('li');
    li.textContent = 'message ' + m.type;
    document.getElementById('log').appendChild(li);
    respond('ok');
  });
  document.getElementById('play').onclick = function () {
    var a = lesson.audios[0];
    bridge.callHandler('startPlayAudio', {id: a.id, url: a.url}, function (id) {
      bridge.callHandler('sendAnimationEvent', {am_type: 'audio', am_id: id, am_name: a.url, am_event: 'end'});
    });
  };
}
if (window.WebViewJavascriptBridge) { start(WebViewJavascriptBridge); }
else { document.addEventListener('WebViewJavascriptBridgeReady', function () { start(WebViewJavascriptBridge); }); }
