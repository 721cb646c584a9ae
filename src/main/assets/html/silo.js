/* Shared by the pages: opens and closes their containers and tells where an element is. */
function container_show(id) {
    var element = document.getElementById(id);
    if (element) {
        element.style.display = 'block';
    }
}

function container_reset() {
    var containers = document.getElementsByClassName('container');
    for (var i = 0; i < containers.length; i++) {
        containers[i].style.display = 'none';
    }
}

function get_element_top(id) {
    var y = 0;
    for (var element = document.getElementById(id); element; element = element.offsetParent) {
        y += element.offsetTop;
    }
    return { y: y };
}
